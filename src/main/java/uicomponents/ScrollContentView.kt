package uicomponents

/** A view that scrolls content inside a toolbar screen (UIScrollView's part of a UICollectionView). */
interface ScrollContentView
