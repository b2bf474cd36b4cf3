/*
 * Interface through which a list item supplies its text content as one string.
 */
package com.zenrato.common.custview.leftswiperecview;

/**
 * Description:借助实体类
 */

public interface LeftSwipeItemEn {

    String getContent();
}
