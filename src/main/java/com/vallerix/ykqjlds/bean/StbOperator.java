package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * A set-top box operator of a city (table stb_operator, read by LocalDataQuery).
 */
@Table(name = "stb_operator")
public class StbOperator {
}
