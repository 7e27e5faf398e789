// Stand-in for BRVAH 2.x's MultiItemEntity: a list item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
