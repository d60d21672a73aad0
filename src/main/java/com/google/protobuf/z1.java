/*
 * Declares a reader that takes typed values out of encoded data one field at a time. It covers tag
 * and field-number queries, single scalar reads, list reads, and nested message, group and map
 * reads that take a Schema or Class plus an ExtensionRegistryLite. The list reads return nothing
 * and receive the destination list from the caller, so the caller supplies and owns that
 * collection. The group reads are marked deprecated.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.List;
import java.util.Map;

interface z1 {
    int getFieldNumber() throws IOException;

    int getTag();

    boolean q() throws IOException;

    void readBoolList(List<Boolean> list) throws IOException;

    void readBytesList(List<ByteString> list) throws IOException;

    void readDoubleList(List<Double> list) throws IOException;

    void a(List<Integer> list) throws IOException;

    void e(List<Integer> list) throws IOException;

    void i(List<Integer> list) throws IOException;

    void j(List<Integer> list) throws IOException;

    void l(List<Integer> list) throws IOException;

    void m(List<Integer> list) throws IOException;

    void b(List<Long> list) throws IOException;

    void c(List<Long> list) throws IOException;

    void d(List<Long> list) throws IOException;

    void h(List<Long> list) throws IOException;

    void k(List<Long> list) throws IOException;

    void readFloatList(List<Float> list) throws IOException;

    /**
     * Deprecated like the other group reads, yet it takes the same list, schema and registry
     * arguments as readMessageList.
     */
    @Deprecated
    <T> void readGroupList(List<T> list, Schema<T> schema, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    <T> void readMessageList(List<T> list, Schema<T> schema, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    void g(List<String> list) throws IOException;

    void o(List<String> list) throws IOException;

    boolean readBool() throws IOException;

    ByteString readBytes() throws IOException;

    double readDouble() throws IOException;

    int readEnum() throws IOException;

    int readFixed32() throws IOException;

    long readFixed64() throws IOException;

    float readFloat() throws IOException;

    /**
     * Class-based group read, paired with readGroupBySchema below; both are marked deprecated.
     */
    @Deprecated
    <T> T readGroup(Class<T> cls, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    <K, V> void readMap(Map<K, V> map, MapEntryLite.Metadata<K, V> metadata, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    @Deprecated
    <T> T readGroupBySchema(Schema<T> schema, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    int readInt32() throws IOException;

    long readInt64() throws IOException;

    <T> T readMessage(Class<T> cls, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    <T> T readMessageBySchema(Schema<T> schema, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    int readSFixed32() throws IOException;

    long readSFixed64() throws IOException;

    int readSInt32() throws IOException;

    long readSInt64() throws IOException;

    String readString() throws IOException;

    String readStringRequireUtf8() throws IOException;

    int readUInt32() throws IOException;

    long readUInt64() throws IOException;

    boolean shouldDiscardUnknownFields();
}
