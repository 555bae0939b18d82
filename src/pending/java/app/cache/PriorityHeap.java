/*
 * An array-backed binary min-heap of HeapNode objects: the smallest by compareTo sits in slot 0,
 * and the children of slot i are 2i+1 and 2i+2. Each node records its slot and its owning heap,
 * and swap keeps the slot current, so remove can locate a node without searching. The size lives
 * in a volatile field accessed through a field updater. peek and remove hold this object's lock,
 * while add, removeAt, siftUp and swap do not lock on their own.
 */
package app.cache;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.internal.Intrinsics;
import scheduling.HeapNode;
import scheduling.HeapOwner;

public class PriorityHeap {
    /**
     * The updater looks up the volatile size field below by name, so renaming that field makes
     * class initialisation fail.
     */
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(PriorityHeap.class, "_size$volatile");
    public HeapNode[] heap;
    private volatile int _size$volatile;

    public final void add(HeapNode node) {
        node.setOwner((HeapOwner) this);

        HeapNode[] nodes = this.heap;
        AtomicIntegerFieldUpdater updater = SIZE_UPDATER;
        // Capacity starts at 4 and doubles when full (4, 8, 16, and so on); growth happens before
        // the new node is written.
        if (nodes == null) {
            nodes = new HeapNode[4];
            this.heap = nodes;
        } else if (updater.get(this) >= nodes.length) {
            HeapNode[] copy = Arrays.copyOf(nodes, updater.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            nodes = (HeapNode[]) copy;
            this.heap = nodes;
        }
        // The new node takes the first free slot and records it, then siftUp moves it toward the
        // root until its parent is not greater.
        int size = updater.get(this);
        updater.set(this, size + 1);
        nodes[size] = node;
        node.index = size;
        siftUp(size);
    }

    /**
     * A heap that has been used and then emptied returns null here, because removeAt clears each
     * vacated slot.
     */
    public final HeapNode peek() {
        synchronized (this) {
            HeapNode[] nodes = this.heap;
            return nodes != null ? nodes[0] : null;
        }
    }

    public final void remove(HeapNode node) {
        synchronized (this) {
            // Only nodes with an owner are removed; removeAt clears the owner, so removing the
            // same node a second time does nothing.
            if (node.getOwner() != null) {
                removeAt(node.index);
            }
        }
    }

    public final HeapNode removeAt(int i) {
        HeapNode[] nodes = this.heap;
        Intrinsics.checkNotNull(nodes);


        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = SIZE_UPDATER;
        // Size shrinks first, so the size now equals the slot of the last node.
        atomicIntegerFieldUpdater.set(this, atomicIntegerFieldUpdater.get(this) - 1);

        // the moved last node either sifts up or sifts down, never both
        boolean siftedUp = false;
        // Example: with 5 nodes, removing slot 1 drops size to 4, swaps slots 1 and 4, then sifts
        // the moved node from slot 1. Removing the last slot skips all of this.
        if (i < SIZE_UPDATER.get(this)) {
            swap(i, SIZE_UPDATER.get(this));
            int parent = (i - 1) / 2;
            if (i > 0) {
                HeapNode node = nodes[i];
                Intrinsics.checkNotNull(node);

                HeapNode parentNode = nodes[parent];
                Intrinsics.checkNotNull(parentNode);
                if (node.compareTo(parentNode) < 0) {
                    swap(i, parent);
                    siftUp(parent);
                    siftedUp = true;
                }
            }
            // Sift down: take the right child only if it exists and is strictly smaller than the
            // left, and swap while the node is greater. A tie stops the loop.
            while (!siftedUp) {
                int left = (i * 2) + 1;
                if (left >= SIZE_UPDATER.get(this)) {
                    break;
                }
                HeapNode[] current = this.heap;
                Intrinsics.checkNotNull(current);
                int right = left + 1;
                int child = right < SIZE_UPDATER.get(this) && current[right].compareTo(current[left]) < 0 ? right : left;
                HeapNode currentNode = current[i];
                Intrinsics.checkNotNull(currentNode);
                HeapNode childNode = current[child];
                Intrinsics.checkNotNull(childNode);
                if (currentNode.compareTo(childNode) <= 0) {
                    break;
                }
                swap(i, child);
                i = child;
            }
        }
        HeapNode[] remaining = this.heap;
        Intrinsics.checkNotNull(remaining);
        // After the swap, the removed node sits in the old last slot. It is detached from the
        // heap, given index -1, and its slot is nulled.
        HeapNode removed = remaining[SIZE_UPDATER.get(this)];
        Intrinsics.checkNotNull(removed);
        removed.setOwner(null);
        removed.index = -1;
        remaining[SIZE_UPDATER.get(this)] = null;
        return removed;
    }

    public final void siftUp(int i) {
        while (i > 0) {
            HeapNode[] nodes = this.heap;
            Intrinsics.checkNotNull(nodes);
            int parent = (i - 1) / 2;
            Comparable parentNode = nodes[parent];
            Intrinsics.checkNotNull(parentNode);
            Comparable node = nodes[i];
            Intrinsics.checkNotNull(node);
            // The loop stops once the parent is not greater, so equal nodes are never swapped.
            if (parentNode.compareTo(node) <= 0) {
                return;
            }
            swap(i, parent);
            i = parent;
        }
    }

    public final void swap(int i, int j) {
        HeapNode[] nodes = this.heap;
        Intrinsics.checkNotNull(nodes);
        HeapNode first = nodes[j];
        Intrinsics.checkNotNull(first);
        HeapNode second = nodes[i];
        Intrinsics.checkNotNull(second);
        nodes[i] = first;
        nodes[j] = second;
        // Stored indices are updated together with the array, so each node always knows its
        // current slot for remove.
        first.index = i;
        second.index = j;
    }
}
