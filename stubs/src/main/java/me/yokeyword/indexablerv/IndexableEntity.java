// Stand-in for IndexableRecyclerView (IndexableEntity), written for this app.
package me.yokeyword.indexablerv;

/**
 * An entry of an {@link IndexableAdapter}: grouped and sorted by its index field.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
