/*
 * Fixed constants of a non-debug release build; as static final primitives and strings they are
 * inlined where read.
 */
package unnamed;

public final class RxPermissionsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tbruyelle.rxpermissions";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "";
}
