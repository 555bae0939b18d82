/*
 * One Function0 serving several screens: invoke returns a newly built country-name map for kind 4
 * and Unit for every other kind, so kind 4 callers must cast the Object result.
 */
package app.albumlist;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import memories.CountryNameSynonym;
import memories.MemoryCollectionViewModel;

/**
 * Small actions of the album list and the memories, one class: the int picks the case. 0 and 6
 * do nothing more (the notice alert's only button; the completion once the password screen has
 * closed with nothing else changed); 4 builds the country index the memories search reads: each
 * lower-case country name or alias to its country code.
 */
public final class PanelListener implements Function0 {
    public final int kind;

    public PanelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 4) {
            HashMap<String, String> index = new HashMap<>();
            for (Object entry : MemoryCollectionViewModel.countryAliases) {
                CountryNameSynonym synonym = (CountryNameSynonym) entry;
                for (Object name : synonym.names) {
                    // Locale.ROOT keeps lower-casing independent of the device language; a name
                    // listed under two codes ends with the later entry's code, since put
                    // overwrites.
                    index.put(((String) name).toLowerCase(Locale.ROOT), synonym.code);
                }
            }
            return index;
        }
        return Unit.INSTANCE;
    }
}
