package unnamed;

import java.util.List;

/**
 * 服务端返回的一组记录.
 */
public class PackageData<T> {
    public final List<T> list;

    public PackageData(List<T> list) {
        this.list = list;
    }
}
