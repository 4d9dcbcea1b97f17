package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * An IR protocol (table ir_protocol).
 */
@Table(name = "ir_protocol")
public class IRProtocol {
}
