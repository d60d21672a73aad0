package app.download;

/**
 * <pre>
 *     desc   : 空类
 * </pre>
 */
public class Empty {
}
