package uikit

/** A view of the kit that stands for a UIKit view (UICollectionView and its kin). */
interface UIKitView
