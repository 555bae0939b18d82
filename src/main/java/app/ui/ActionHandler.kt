/*
 * Implements one callable whose mode picks one of three actions for AssetLargeViewFragment. Modes
 * 0 and 1 receive a ConstraintMaker and lay out views. Any other mode receives a ViewStyleBinding
 * holding a VaultAsset and reloads audio for it. Every branch returns Unit.
 */
package app.ui

import app.ui3.BlockingDispatcher
import app.ui3.CoroutineLauncher
import app.ui3.ViewStyleBinding
import app.vault2.VaultAsset
import app.util.MathUtils

class ActionHandler(val owner: AssetLargeViewFragment, val mode: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val maker = value as ConstraintMaker
                val constraints = maker.centerY
                val below = this.owner.audioTextLabelHelperView
                constraints.equalToView(below)
                maker.left.equalToSuperview().offset(MathUtils.dp(18))
                // The negative offset pulls the right edge in by 18dp, matching the left inset.
                maker.right.equalToSuperview().offset(-MathUtils.dp(18))
                maker.height.equalToConstant(-2)
                return Unit
            }
            1 -> {
                val maker = value as ConstraintMaker
                val constraints = maker.top
                val margins = this.owner.getAudioTextLabel()
                val start = com.bumptech.glide.d_2.x(margins).g
                constraints.equalToAnchor(start as ConstraintAnchor).offset(MathUtils.dp(32))
                maker.width.equalToConstant(MathUtils.dp(86))
                maker.height.equalToConstant(MathUtils.dp(63))
                maker.centerX.alignWithSuperview()
                return Unit
            }
            else -> {
                val binding = value as ViewStyleBinding
                val asset = binding.value as VaultAsset
                val current = this.owner.currentAsset
                // Reloading happens only when the bound asset is still the one shown; a stale
                // binding or a null currentAsset does nothing.
                if (current != null && asset.id == current.id) {
                    launchStep(
                        BlockingDispatcher.SYNC_DISPATCHER,
                        AudioTrackLoadCoroutine(this.owner, asset, null, 0)
                    )
                }
                return Unit
            }
        }
    }
}
