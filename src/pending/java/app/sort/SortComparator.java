/*
 * Orders many unrelated value types with one Comparator, whose kind is fixed at construction and
 * selects the rule compare applies. Each case casts both arguments to the type it expects, so a
 * comparator must only be given values of the kind it was built for, or compare throws
 * ClassCastException. Several cases sort in descending order by swapping the arguments. The
 * list-valued cases build further SortComparator instances of kinds 16 and 17, or RatingComparator
 * instances, to pick each list's best element before comparing.
 */
package app.sort;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import boxes.BoxType;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import codecs.CodecEntry;

import entries.RankedEntry;

import files.FileNames;

import formats.FormatInfo;

import frames.FrameEntry;
import frames.FrameKeys;

import nodes.NamedNode;
import nodes.Node;

import queue.QueuedItem;
import queue.TimedItem;

import ratings.MediaRating;
import ratings.RatedTrack;
import ratings.RatingComparator;
import ratings.TrackRating;
import ratings.VideoRating;

import samples.SampleEntry;
import samples.TimedSample;

import scoring.ScoredItem;

import spans.RankedSpan;

import stack.StackEntry;

import tracks.MediaScore;
import tracks.TrackOrders;
import tracks.TrackScore;
import tracks.VideoScore;

public final class SortComparator implements Comparator {
	public final int kind;

	public SortComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public final int compare(Object left, Object right) {
		// Only cases 7 and 17 extend this chain; it starts undecided, so the first differing key
		// decides.
		ComparisonChain chain = ComparisonChain.ACTIVE;
		switch (this.kind) {
		case 0:
			RankedEntry leftEntry = (RankedEntry) left;
			RankedEntry rightEntry = (RankedEntry) right;
			// Ascending rank; equal ranks fall back to the key's natural ordering.
			int rankCompare = Integer.compare(leftEntry.rank, rightEntry.rank);
			return rankCompare == 0 ? leftEntry.key.compareTo(rightEntry.key) : rankCompare;
		case 1:
			return Integer.compare(((QueuedItem) left).item.position, ((QueuedItem) right).item.position);
		case 2:
			return Long.compare(((TimedItem) left).timestamp, ((TimedItem) right).timestamp);
		case 3:
			return FrameKeys.compare(((FrameEntry) left).frame.key, ((FrameEntry) right).frame.key);
		case 4:
			ScoredItem leftScored = (ScoredItem) left;
			// Arguments are swapped, so higher scores sort first.
			return Integer.compare(((ScoredItem) right).score, leftScored.score);
		case 5:
			byte[] leftBytes = (byte[]) left;
			byte[] rightBytes = (byte[]) right;
			// Shorter arrays sort first; equal lengths compare byte by byte as signed values, e.g.
			// {1, -1} against {1, 2} gives -1 - 2 = -3, so the first sorts before.
			if (leftBytes.length == rightBytes.length) {
				for (int index = 0; index < leftBytes.length; index++) {
					byte leftByte = leftBytes[index];
					byte rightByte = rightBytes[index];
					if (leftByte != rightByte) {
						return leftByte - rightByte;
					}
				}
				return 0;
			}
			return leftBytes.length - rightBytes.length;
		case 6:
			Node leftNode = (Node) left;
			Node rightNode = (Node) right;
			// Both nodes must be NamedNode instances; their names compare in natural string order.
			return ((NamedNode) leftNode).name.compareTo(((NamedNode) rightNode).name);
		case 7:
			// Ties on primary pass to secondary and then to priority; the first non-zero step
			// decides.
			return chain.compare(((CodecEntry) left).primary, ((CodecEntry) right).primary).compare(((CodecEntry) left).secondary, ((CodecEntry) right).secondary).compareInts(((CodecEntry) left).priority, ((CodecEntry) right).priority).result();
		case 8:
			return Integer.compare(((SampleEntry) left).sample.index, ((SampleEntry) right).sample.index);
		case 9:
			return Long.compare(((TimedSample) left).timestamp, ((TimedSample) right).timestamp);
		case 10:
			// Right minus left puts larger weights first.
			return ((FormatInfo) right).weight - ((FormatInfo) left).weight;
		case 11:
			Integer first = (Integer) left;
			Integer second = (Integer) right;
			// -1 sorts before every other value: (-1, 5) gives -1, (5, -1) gives 1, and (3, 7)
			// gives 3 - 7 = -4.
			if (first.intValue() == -1) {
				return second.intValue() == -1 ? 0 : -1;
			}

			return second.intValue() == -1 ? 1 : first.intValue() - second.intValue();
		case 12:
			Integer leftValue = (Integer) left;
			Integer rightValue = (Integer) right;
			Ordering order = TrackOrders.PRIMARY_ORDER;
			// Every pair ranks equal.
			return 0;
		case 13:
			List<TrackScore> leftTracks = (List<TrackScore>) left;
			List<TrackScore> rightTracks = (List<TrackScore>) right;
			// Each list must be non-empty, since Collections.max throws on an empty one; lists
			// compare by their best element under kind 16, then the longer list ranks higher, then
			// by their best element under kind 17.
			return ComparisonChain.fromResult(TrackScore.compareScores((TrackScore) Collections.max(leftTracks, new SortComparator(16)), (TrackScore) Collections.max(rightTracks, new SortComparator(16)))).compareInts(leftTracks.size(), rightTracks.size()).compareWith((TrackScore) Collections.max(leftTracks, new SortComparator(17)), (TrackScore) Collections.max(rightTracks, new SortComparator(17)), new SortComparator(17)).result();
		case 14:
			List<VideoScore> leftVideo = (List<VideoScore>) left;
			List<VideoScore> rightVideo = (List<VideoScore>) right;
			// Picks each list's maximum by VideoScore's natural ordering, then compares those two
			// maxima.
			return ((VideoScore) Collections.max(leftVideo)).compareWith((VideoScore) Collections.max(rightVideo));
		case 15:
			List<MediaScore> leftMedia = (List<MediaScore>) left;
			List<MediaScore> rightMedia = (List<MediaScore>) right;
			// Only the first element of each list counts, so an empty list throws.
			return ((MediaScore) leftMedia.get(0)).compareWith((MediaScore) rightMedia.get(0));
		case 16:
			return TrackScore.compareScores((TrackScore) left, (TrackScore) right);
		case 17:
			TrackScore audioLeft = (TrackScore) left;
			TrackScore audioRight = (TrackScore) right;
			// Only the left score's two flags decide whether quality and bitrate below rank under
			// PRIMARY_ORDER or its reverse.
			Ordering descending = audioLeft.meetsConstraints && audioLeft.meetsCapabilities ? TrackOrders.PRIMARY_ORDER : TrackOrders.PRIMARY_ORDER.reversed();
			// The first bitrate step uses the reversed primary order when the left settings prefer
			// lower values, otherwise the secondary order; quality and bitrate then break ties
			// under the order picked above.
			return chain.compareWith(audioLeft.bitrate, audioRight.bitrate, audioLeft.settings.preferLower ? TrackOrders.PRIMARY_ORDER.reversed() : TrackOrders.SECONDARY_ORDER).compareWith(audioLeft.quality, audioRight.quality, descending).compareWith(audioLeft.bitrate, audioRight.bitrate, descending).result();
		case 18:
			RankedSpan textLeft = (RankedSpan) left;
			RankedSpan textRight = (RankedSpan) right;
			// Higher secondaryRank sorts first, then firstKey and secondKey break ties in
			// ascending order.
			int frameCompare = Integer.compare(textRight.secondaryRank, textLeft.secondaryRank);
			if (frameCompare == 0) {
				frameCompare = textLeft.firstKey.compareTo(textRight.firstKey);
				if (frameCompare == 0) {
					frameCompare = textLeft.secondKey.compareTo(textRight.secondKey);
				}
			}

			return frameCompare;
		case 19:
			RankedSpan imageLeft = (RankedSpan) left;
			RankedSpan imageRight = (RankedSpan) right;
			// All three keys are compared right against left, so every one sorts descending.
			int imageCompare = Integer.compare(imageRight.primaryRank, imageLeft.primaryRank);
			if (imageCompare == 0) {
				imageCompare = imageRight.firstKey.compareTo(imageLeft.firstKey);
				if (imageCompare == 0) {
					imageCompare = imageRight.secondKey.compareTo(imageLeft.secondKey);
				}
			}

			return imageCompare;
		case 20:
			// File names sort in reverse lexicographic order.
			return ((File) right).getName().compareTo(((File) left).getName());
		case 21:
			File largerDir = File.class.cast(left);
			File smallerDir = File.class.cast(right);
			// Only the first FileNames.PREFIX_LENGTH characters of each name are compared; a
			// shorter name makes substring throw.
			return largerDir.getName().substring(0, FileNames.PREFIX_LENGTH).compareTo(smallerDir.getName().substring(0, FileNames.PREFIX_LENGTH));
		case 22:
			return ((BoxType) left).index - ((BoxType) right).index;
		case 23:
			// Float.compare gives a total order, placing NaN after every other value and -0.0
			// before 0.0.
			return Float.compare(((BoxType) left).value, ((BoxType) right).value);
		case 24:
			// Higher levels sort first.
			return ((StackEntry) right).level - ((StackEntry) left).level;
		case 25:
			Integer start = (Integer) left;
			Integer end = (Integer) right;
			// Same rule as kind 11: -1 sorts first, and other values sort ascending by difference.
			if (start.intValue() == -1) {
				return end.intValue() == -1 ? 0 : -1;
			}

			return end.intValue() == -1 ? 1 : start.intValue() - end.intValue();
		case 26:
			RatedTrack leftCue = (RatedTrack) ((List<RatedTrack>) left).get(0);
			RatedTrack rightCue = (RatedTrack) ((List<RatedTrack>) right).get(0);
			// Lists rank by the order field of their first element.
			return Integer.compare(leftCue.order, rightCue.order);
		case 27:
			List<TrackRating> leftCues = (List<TrackRating>) left;
			List<TrackRating> rightCues = (List<TrackRating>) right;
			// Same three-step rule as kind 13, with RatingComparator kinds 0 and 1 choosing each
			// list's best rating.
			return ComparisonChain.fromResult(TrackRating.compareRatings((TrackRating) Collections.max(leftCues, new RatingComparator(0)), (TrackRating) Collections.max(rightCues, new RatingComparator(0)))).compareInts(leftCues.size(), rightCues.size()).compareWith((TrackRating) Collections.max(leftCues, new RatingComparator(1)), (TrackRating) Collections.max(rightCues, new RatingComparator(1)), new RatingComparator(1)).result();
		case 28:
			List<VideoRating> leftPaired = (List<VideoRating>) left;
			List<VideoRating> rightPaired = (List<VideoRating>) right;
			// Mirrors kind 14, using VideoRating's natural ordering.
			return ((VideoRating) Collections.max(leftPaired)).compareWith((VideoRating) Collections.max(rightPaired));
		// Any kind not matched above, including negative values, compares the first MediaRating of
		// each list as kind 15 does.
		default:
			List<MediaRating> leftLines = (List<MediaRating>) left;
			List<MediaRating> rightLines = (List<MediaRating>) right;
			return ((MediaRating) leftLines.get(0)).compareWith((MediaRating) rightLines.get(0));
		}
	}
}
