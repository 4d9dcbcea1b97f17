package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * A province or city (table city, read by LocalDataQuery in raw SQL).
 */
@Table(name = "city")
public class City {
}
