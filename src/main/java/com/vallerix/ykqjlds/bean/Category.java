package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * A device category (table category).
 */
@Table(name = "category")
public class Category {
}
