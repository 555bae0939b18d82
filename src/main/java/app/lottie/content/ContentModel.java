/*
 * Content models expose a name and accept the contents placed before and after them.
 */
package app.lottie.content;

import java.util.List;

public interface ContentModel {
    void setContents(List contentsBefore, List contentsAfter);

    String getName();
}
