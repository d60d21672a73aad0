package helper;

/**
 * The game a CP tests, as its debug config file gives it: package, resource type, resource URL,
 * the resource's MD5 and whether that MD5 is checked.
 */
public class GameResInfo {

    public String pkgName;
    public int resourceType;
    public String gameRes;
    public String gpkMd5;
    public boolean gpkVerify;
}
