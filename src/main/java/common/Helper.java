package common;

/** Marks the static helper collections (ImageUtils); it declares nothing of its own. */
public interface Helper {
}
