package com.bumptech.glide.manager;

/** The program's marker interface that IdentifierHelper and AdOverlayHandler carry; it declares no members. */
public interface l_2 {
}
