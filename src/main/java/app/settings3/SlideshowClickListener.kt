/*
 * A click listener for a slideshow fragment, chosen by action. Action 0 rebuilds the slide order
 * from the host's slide groups. It then pads the order for looping, finds the page for the current
 * index and, on the first start, wires up the pager. Whenever a track is selected it restarts the
 * music. Any other action marks the host finished and dismisses it with a null result.
 */
package app.settings3

import android.media.MediaPlayer
import android.view.View
import androidx.viewpager2.adapter.PageChangeCallback
import app.ads2.TaggedWrapper
import app.prefs.SyncStatus
import app.prefs.AppPrefs
import app.ui.AsyncUtils
import app.ui.dismissWithResult
import app.ui3.ViewExtensions
import app.ui3.clearList
import app.ui3.getBooleanPref
import app.vault2.VaultAsset
import app.ui.VaultAssetPagerAdapter
import kotlin.random.Random

class SlideshowClickListener(host: SlideShowFragment, private val action: Int) : View.OnClickListener {
    private val host = host

    override fun onClick(v: View?) {
        when {
            action == 0 -> {
                host.slideStarts.clearList()
                host.items.clearList()

                val groups = host.collectSlideGroups()

                val slides = host.slides
                slides.clearList()
                slides.addAll(host.groupSlides(groups))
                // Only non-audio slides get an entry. The shuffle preference is read for each
                // slide, and when it is missing it is written back as false.
                for (i in 0 until slides.size) {
                    if (!(slides[i] as VaultAsset).isAudio()) {
                        val prefs = AppPrefs.prefs
                        val key = host.shuffleKey
                        var shuffle = getBooleanPref(prefs, key)
                        if (shuffle == null) {
                            AsyncUtils.putBoolean(prefs, key, false)
                            shuffle = false
                        }
                        // Shuffled order: insert each slide at a random position
                        if (shuffle) {
                            // Inserting each new index at a random position from 0 to size gives a
                            // random order of the non-audio indices.
                            host.slideStarts.add(Random.nextInt(0, host.slideStarts.size + 1), i)
                        } else {
                            host.slideStarts.add(i)
                        }
                    }
                }

                // items follows slideStarts, so page n shows slides[slideStarts[n]].
                host.slideStarts.forEach { host.items.add(slides[it as Int]) }

                // For looping, the first two pages are appended so the pager can wrap; a single
                // slide is repeated twice. An empty slideStarts is left as is.
                if (host.isRepeatEnabled && host.items.isNotEmpty()) {
                    // Example: items [A, B, C] become [A, B, C, A, B] and slideStarts [0, 1, 2]
                    // becomes [0, 1, 2, 0, 1]; a single [A] becomes [A, A, A].
                    if (host.items.size > 1) {
                        host.items.add(host.items[0])
                        host.items.add(host.items[1])

                        host.slideStarts.add(host.slideStarts[0])
                        host.slideStarts.add(host.slideStarts[1])
                    } else {
                        host.items.add(host.items[0])
                        host.items.add(host.items[0])

                        host.slideStarts.add(host.slideStarts[0])
                        host.slideStarts.add(host.slideStarts[0])
                    }
                }

                // Flattens (section, row) by adding the section's group offset, for example
                // section 1 with offsets [0, 5] and row 2 gives 7. indexOf picks the first page
                // showing that slide, and page 0 is used when none does.
                host.pageIndex = host.slideStarts.indexOf(host.currentIndex.row.let { row ->
                    val section = host.currentIndex.section
                    if (host.groupOffsets.isEmpty() || section >= host.groupOffsets.size) row
                    else row + host.groupOffsets[section]
                }).let { if (it >= 0) it else 0 }

                val intervalSeconds = host.intervalSeconds
                val style = host.style
                val isRepeatEnabled = host.isRepeatEnabled

                // The pager is set up only when musicPlaying is false; the music block below runs
                // on every action-0 click.
                if (!host.musicPlaying) {
                    host.musicPlaying = true
                    host.paused = false
                    host.prepareSlides()
                    val adapter = VaultAssetPagerAdapter(host, host)
                    host.slidesView.adapter = adapter
                    (host.slidesView.adapter as VaultAssetPagerAdapter).setItems(host.items)
                    host.slidesView.setCurrentItem(host.pageIndex, false)
                    ViewExtensions.setInvisible(host.slidesView, false)
                    host.slidesView.setPageTransformer(TaggedWrapper(8, host))
                    host.slidesView.registerOnPageChangeCallback(PageChangeCallback(2, host))
                    host.advanceSlide()
                }

                val song = SlideMusicFragment.MUSIC_FILES.get(SyncStatus.selectedMusicKey())
                if (song != null) {
                    // Any previous player is released first. The track is opened from the app
                    // assets under slidemusic/, set to loop, and prepared synchronously before it
                    // starts. When no track matches the selected key, the existing player keeps
                    // playing.
                    host.musicPlayer?.release()
                    host.musicPlayer = MediaPlayer()
                    val afd = com.bumptech.glide.AppContext.get().assets.openFd("slidemusic/" + song)
                    host.musicPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    host.musicPlayer?.isLooping = true
                    host.musicPlayer?.prepare()
                    host.musicPlayer?.start()
                }

            }
            else -> {
                // Every action other than 0 ends the slideshow.
                host.finished = true
                host.dismissWithResult(null)
            }

        }
    }
}
