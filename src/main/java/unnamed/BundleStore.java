package unnamed;

/** 内置 AI 模型数据 (十六进制); 树里没有这份数据, 所以为空. */
public class BundleStore {
    public static final String DEFAULT_AI_BUNDLE_HEX = "";
}
