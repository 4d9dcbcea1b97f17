/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of deleting the signed-in account. */
package com.vallerix.net.net.event;

public class DeleteUserEvent extends ResultEvent {
    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
