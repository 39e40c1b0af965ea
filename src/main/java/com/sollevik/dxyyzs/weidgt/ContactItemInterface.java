/*
 * Contract for list rows: each item supplies its display text.
 */
package com.sollevik.dxyyzs.weidgt;

/**
 * 列表中的一项
 */
public interface ContactItemInterface {
    String getDisplayInfo();
}
