package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * A device brand (table brand, read by LocalDataQuery).
 */
@Table(name = "brand")
public class Brand {
}
