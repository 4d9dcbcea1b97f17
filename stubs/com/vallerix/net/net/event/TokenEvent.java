/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the session was rejected and a new sign-in is needed. */
package com.vallerix.net.net.event;

public class TokenEvent {
}
