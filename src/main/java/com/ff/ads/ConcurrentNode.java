package com.ff.ads;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.AtomicOp;
import kotlinx.coroutines.internal.OpDescriptor;

/**
 * Node of a lock-free circular doubly linked list. A lone node points to itself both ways. _next
 * may hold an OpDescriptor or a RemovedMarker instead of a node.
 */
public class ConcurrentNode {
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> nextUpdater;
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> prevUpdater;
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> removedRefUpdater;
    private volatile Object _removedRef = null;
    public volatile Object _next = this;
    public volatile Object _prev = this;

    public static abstract class RemoveOp extends AtomicOp<ConcurrentNode> {
        public ConcurrentNode replacementNode;
        public final ConcurrentNode fallbackNode;

        public RemoveOp(ConcurrentNode concurrentNode) {
            this.fallbackNode = concurrentNode;
        }

        /**
         * A null result swaps this descriptor in _next for fallbackNode, any other puts
         * replacementNode back, and a null target changes nothing. Only the CAS winner, on
         * success, points replacementNode._prev at fallbackNode.
         */
        @Override
        public void complete(ConcurrentNode concurrentNode, Object obj) {
            boolean z = obj == null;
            ConcurrentNode concurrentNode2 = z ? this.fallbackNode : this.replacementNode;
            if (concurrentNode2 != null && ConcurrentNode.nextUpdater.compareAndSet(concurrentNode, this, concurrentNode2) && z) {
                ConcurrentNode.correctPrevOf(this.fallbackNode, Preconditions.checkNotNull(this.replacementNode));
            }
        }
    }

    static {
        // Names must match the volatile fields exactly, or newUpdater fails when the class loads.
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_next");
        prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_prev");
        removedRefUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_removedRef");
    }

    public static final void correctPrevOf(ConcurrentNode concurrentNode, ConcurrentNode concurrentNode2) {
        concurrentNode.correctPrev(concurrentNode2);
    }

    public final boolean addLast(ConcurrentNode concurrentNode) {
        // Lazy writes suffice because the node stays unreachable until the CAS below publishes it.
        prevUpdater.lazySet(concurrentNode, this);
        nextUpdater.lazySet(concurrentNode, this);
        while (true) {
            // Links only while this node's _next is itself; otherwise returns false at once.
            if (getNext() != this) {
                return false;
            }
            if (nextUpdater.compareAndSet(this, this, concurrentNode)) {
                concurrentNode.correctPrev(this);
                return true;
            }
        }
    }

    public final ConcurrentNode nextNode() {
        return NodeUtils.toNode(getNext());
    }

    public final ConcurrentNode prevValid(ConcurrentNode concurrentNode) {
        while (concurrentNode.hasRemovedMarker()) {
            concurrentNode = (ConcurrentNode) concurrentNode._prev;
        }
        return concurrentNode;
    }

    // Walks back from _prev to the node whose _next is this one, unlinking removed nodes on the way.
    public final ConcurrentNode helpDelete(OpDescriptor opDescriptor) {
        loop0:
        while (true) {
            ConcurrentNode concurrentNode = (ConcurrentNode) _prev;
            ConcurrentNode concurrentNode2 = concurrentNode;
            while (true) {
                ConcurrentNode concurrentNode3 = null;
                while (true) {
                    Object obj = concurrentNode2._next;
                    if (obj == this) {
                        if (concurrentNode == concurrentNode2) {
                            return concurrentNode2;
                        }
                        // Repair this._prev to the true predecessor; if another thread moved it
                        // first, rescan from the new value.
                        if (!prevUpdater.compareAndSet(this, concurrentNode, concurrentNode2)) {
                            continue loop0;
                        }
                        return concurrentNode2;
                    }
                    if (hasRemovedMarker()) {
                        return null;
                    }
                    if (obj == opDescriptor) {
                        return concurrentNode2;
                    }
                    if (obj instanceof OpDescriptor) {
                        // If opDescriptor.precedes the blocking descriptor, give up with null;
                        // otherwise help it finish and rescan.
                        if (opDescriptor != null && opDescriptor.isEarlierThan((OpDescriptor) obj)) {
                            return null;
                        }
                        ((OpDescriptor) obj).perform(concurrentNode2);
                        continue loop0;
                    }
                    if (obj instanceof RemovedMarker) {
                        // A removed node with a known predecessor is unlinked by pointing that
                        // predecessor at the marker's node; without one, step back along _prev.
                        if (concurrentNode3 != null) {
                            if (!nextUpdater.compareAndSet(concurrentNode3, concurrentNode2, ((RemovedMarker) obj).node)) {
                                continue loop0;
                            }
                            concurrentNode2 = concurrentNode3;
                            break;
                        }
                        concurrentNode2 = (ConcurrentNode) concurrentNode2._prev;
                        continue;
                    }
                    concurrentNode3 = concurrentNode2;
                    concurrentNode2 = (ConcurrentNode) obj;
                }
            }
        }
    }

    public final void correctPrev(ConcurrentNode concurrentNode) {
        ConcurrentNode concurrentNode2;
        do {
            concurrentNode2 = (ConcurrentNode) concurrentNode._prev;
            if (getNext() != concurrentNode) {
                return;
            }
        } while (!prevUpdater.compareAndSet(concurrentNode, concurrentNode2, this));
        // If this node was removed meanwhile, concurrentNode's _prev may point at it, so let
        // concurrentNode walk back again.
        if (hasRemovedMarker()) {
            concurrentNode.helpDelete(null);
        }
    }

    public final Object getNext() {
        // Helps pending descriptors until _next holds a node or marker, so callers never see an
        // OpDescriptor.
        while (true) {
            Object obj = this._next;
            if (!(obj instanceof OpDescriptor)) {
                return obj;
            }
            ((OpDescriptor) obj).perform(this);
        }
    }

    public final ConcurrentNode getPrev() {
        ConcurrentNode helpDelete = helpDelete(null);
        return helpDelete == null ? prevValid((ConcurrentNode) this._prev) : helpDelete;
    }

    public boolean isRemoved() {
        return hasRemovedMarker();
    }

    /**
     * Returns null when this call removed the node, this when _next is the node itself, and the
     * marker's node when an earlier removal won.
     */
    public final ConcurrentNode remove() {
        while (true) {
            Object next = getNext();
            if (next instanceof RemovedMarker) {
                return ((RemovedMarker) next).node;
            }
            if (next == this) {
                return (ConcurrentNode) next;
            }
            ConcurrentNode concurrentNode = (ConcurrentNode) next;
            // Logical removal first: _next becomes a marker wrapping the successor, whose
            // helpDelete then unlinks this node.
            if (nextUpdater.compareAndSet(this, next, concurrentNode.getRemovedRef())) {
                concurrentNode.helpDelete(null);
                return null;
            }
        }
    }

    // Returns 0 if the expected next changed, 1 if the operation succeeded, 2 if it failed.
    public final int tryAdd(ConcurrentNode concurrentNode, ConcurrentNode concurrentNode2, RemoveOp removeOp) {
        prevUpdater.lazySet(concurrentNode, this);
        nextUpdater.lazySet(concurrentNode, concurrentNode2);
        // complete reads replacementNode, so it must be set before the CAS makes removeOp visible.
        removeOp.replacementNode = concurrentNode2;
        if (!nextUpdater.compareAndSet(this, concurrentNode2, removeOp)) {
            return 0;
        }
        return removeOp.perform(this) == null ? 1 : 2;
    }

    public final RemovedMarker getRemovedRef() {
        RemovedMarker removedMarker = (RemovedMarker) this._removedRef;
        if (removedMarker == null) {
            removedMarker = new RemovedMarker(this);
            removedRefUpdater.lazySet(this, removedMarker);
        }
        return removedMarker;
    }

    public boolean hasRemovedMarker() {
        return getNext() instanceof RemovedMarker;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * Stands in _next of a removed node; node is the successor it had when it was removed.
     */
    public static final class RemovedMarker {
        public final ConcurrentNode node;

        public RemovedMarker(ConcurrentNode node) {
            this.node = node;
        }
    }

    public static final class NodeUtils {
        /**
         * The node a _next value leads to: the marker's node for a removed one.
         */
        public static ConcurrentNode toNode(Object next) {
            return next instanceof RemovedMarker ? ((RemovedMarker) next).node : (ConcurrentNode) next;
        }
    }
}
