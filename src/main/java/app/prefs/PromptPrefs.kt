/*
 * Reads and writes one stored counter in AppPrefs.prefs.
 */
package app.prefs

/** How many more import prompts may be shown; each successful import uses one up. */
object PromptPrefs {
    /**
     * Gives 0 when nothing has been stored yet.
     */
    @JvmStatic fun getPromptCount(): Int = AppPrefs.prefs.getInt("SETTING_PROMPT_COUNT", 0)

    /**
     * apply updates memory at once and writes to disk in the background. Both methods must use the
     * same key.
     */
    @JvmStatic fun setPromptCount(count: Int) = AppPrefs.prefs.edit().putInt("SETTING_PROMPT_COUNT", count).apply()
}
