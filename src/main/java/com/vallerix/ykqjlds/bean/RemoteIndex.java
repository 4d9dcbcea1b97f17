package com.vallerix.ykqjlds.bean;

import com.activeandroid.annotation.Table;

/**
 * A candidate remote for a brand or operator (table remote_index, read by LocalDataQuery).
 */
@Table(name = "remote_index")
public class RemoteIndex {
}
