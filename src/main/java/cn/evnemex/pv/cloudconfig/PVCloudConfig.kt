/*
 * Converts a JSON ad configuration to and from InterstitialConfig through a Gson TypeAdapter
 * nested in PVCloudConfig. The JSON holds a placement-to-slots object, a list of prompt-mode names
 * and an integer threshold. Reading is lenient: unknown keys are skipped, unrecognised enum names
 * are dropped, and slot objects missing a field are discarded. Writing emits the same three keys,
 * so its output can be read back. The companion's gsonLazy builds a Gson with this adapter
 * registered, on first access only.
 */
package cn.evnemex.pv.cloudconfig

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import app.ads.AdPlacement
import app.ads.PromptMode
import app.ads.AdSlot
import app.ads.AdVendor
import app.ads.AdFormat
import app.startup.InterstitialConfig

class PVCloudConfig(
    val adPlacements: HashMap<AdPlacement, Array<AdSlot>>,
    val interstitialPolicy: Array<PromptMode>,
    val rewardedAdGrayThreshold: Int,
) {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so PVCloudConfigGsonProvider runs once and every
         * caller shares the same Gson.
         */
        val gsonLazy = lazy(PVCloudConfigGsonProvider)
    }

    class PVCloudConfigTypeAdapter : TypeAdapter<InterstitialConfig>() {
        override fun read(reader: JsonReader): InterstitialConfig {
            val adPlacements = HashMap<AdPlacement, Array<AdSlot>>()
            val interstitialPolicy = ArrayList<PromptMode>()
            // Stays 0 when the key is absent from the JSON.
            var rewardedAdGrayThreshold = 0

            reader.beginObject()
            while (reader.hasNext()) {
                // Top-level keys may come in any order. A repeated "adPlacements" key merges into
                // the same map, and a repeated "interstitialPolicy" key appends to the same list.
                when (reader.nextName()) {
                    "adPlacements" -> {
                        /*
                        {
                            "placement_name": AdSlot[]
                        }
                         */
                        reader.beginObject()

                        while (reader.hasNext()) {
                            val adUnits = ArrayList<AdSlot>()
                            val placementString = reader.nextName()
                            // An unknown placement name becomes null, but its array is still read
                            // to the end so the reader stays aligned; the collected slots are then
                            // thrown away at the map insert.
                            val placementName = try {
                                AdPlacement.valueOf(placementString)
                            } catch (e: IllegalArgumentException) { null }

                            reader.beginArray()
                            while (reader.hasNext()) {
                                reader.beginObject()

                                var vendor: AdVendor? = null
                                var type: AdFormat? = null
                                var unitId: String? = null
                                var refreshDelay: Int? = null

                                // Slot fields may appear in any order. Any field that is never
                                // seen stays null.
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "vendor" -> { vendor = try {
                                                AdVendor.valueOf(reader.nextString())
                                            } catch (e: IllegalArgumentException) { null }
                                        }

                                        "type" -> {
                                            type = try {
                                                AdFormat.valueOf(reader.nextString())
                                            } catch (e: IllegalArgumentException) { null }
                                        }

                                        "unitId" -> { unitId = reader.nextString() }

                                        "refreshDelay" -> { refreshDelay = reader.nextInt() }

                                        else -> reader.skipValue()
                                    }
                                }

                                // All four fields are required. For example, an object with
                                // vendor, type and unitId but no refreshDelay is dropped without
                                // an error.
                                if (vendor != null && type != null && unitId != null && refreshDelay != null) {
                                    adUnits.add(
                                        AdSlot(
                                            vendor, type, unitId, refreshDelay
                                        )
                                    )
                                }

                                reader.endObject()
                            }
                            reader.endArray()

                            // If a placement name repeats, the later array replaces the earlier
                            // one.
                            if (placementName != null) adPlacements[placementName] = adUnits.toTypedArray()
                        }

                        reader.endObject()
                    }

                    "interstitialPolicy" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Names keep their JSON order. Duplicates are kept, and names that are
                            // not PromptMode constants are skipped.
                            val policyName = reader.nextString()
                            val interstitialPolicyName = try {
                                PromptMode.valueOf(policyName)
                            } catch (e: IllegalArgumentException) { null }

                            if (interstitialPolicyName != null)
                                interstitialPolicy.add(interstitialPolicyName)
                        }
                        reader.endArray()
                    }

                    "rewardedAdGrayThreshold" -> { rewardedAdGrayThreshold = reader.nextInt() }
                    else -> reader.skipValue()
                }

            }

            reader.endObject()

            return InterstitialConfig(adPlacements, interstitialPolicy.toTypedArray(), rewardedAdGrayThreshold)
        }

        override fun write(writer: JsonWriter, value: InterstitialConfig) {
            writer.beginObject()
            writer.name("adPlacements")
            writer.beginObject()
            // HashMap iteration order is unspecified, so placement keys may be written in any
            // order.
            for ((adPlacement, adUnits) in value.placements as HashMap<AdPlacement, Array<AdSlot>>) {
                writer.name(adPlacement.name)
                writer.beginArray()
                for (adUnit in adUnits) {
                    writer.beginObject()
                    writer.name("vendor")
                    writer.value(adUnit.vendor.name)
                    writer.name("type")
                    writer.value(adUnit.type.name)
                    writer.name("unitId")
                    // label is written under "unitId" and priority under "refreshDelay". On
                    // reading, those two values become the third and fourth AdSlot constructor
                    // arguments.
                    writer.value(adUnit.label)
                    writer.name("refreshDelay")
                    // Widened to Long for JsonWriter.value; the reader takes it back with nextInt.
                    writer.value(adUnit.priority.toLong())
                    writer.endObject()
                }
                writer.endArray()
            }
            writer.endObject()

            writer.name("interstitialPolicy")
            writer.beginArray()
            for (policy in value.policies) {
                writer.value(policy.name)
            }
            writer.endArray()

            writer.name("rewardedAdGrayThreshold")
            writer.value(value.limit.toLong())

            writer.endObject()
        }
    }


}
