package ip

/** What MatchIterator splits: the text and the search that finds the next match (index, length) from a start. */
class SearchInput(val text: CharSequence, val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?)
