/*
 * Resolves a file path from a name, dir type, bucket and path; may return null.
 */
package cloudconfig

interface PathProvider {
    fun filePath(filePath: String, fileDirType : Int, bucket : Int = 0, path : String = ""): String?

}
