package database

/**
 * 数据库表索引定义
 * @property value 索引名
 */
@Target
@Retention(AnnotationRetention.BINARY)
annotation class TableIndex(vararg val value: String)
