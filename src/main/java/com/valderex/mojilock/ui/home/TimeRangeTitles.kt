/*
 * Page titles, indexed by the same position as the pager pages.
 */
package com.valderex.mojilock.ui.home

object TimeRangeTitles {
    val titles = arrayOf("今日", "本周")
}
