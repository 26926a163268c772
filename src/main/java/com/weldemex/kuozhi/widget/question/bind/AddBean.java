/*
 * Marker item with no fields; its type alone selects AddBinder's tile.
 */
package com.weldemex.kuozhi.widget.question.bind;

public class AddBean {
}
