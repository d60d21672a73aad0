package database

/**
 * 数据库表定义
 * @property tableName 表名
 * @property addedVersion 添加的版本号，默认1
 * @property indices 表索引，使用[TableIndex]修饰，每个索引一个[TableIndex]定义
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TableEntity(
    val addedVersion: Int = 1,
    val indices: Array<TableIndex> = [],
    val tableName: String = ""
)
