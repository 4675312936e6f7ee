/*
 * A lock-free doubly linked ring of nodes: each _next is changed only by compare-and-set and is
 * checked by every walk, while _prev is a hint that helpDelete and correctPrev repair. A _next
 * slot holds a successor node, a pending OpDescriptor that readers perform before going on, or a
 * RemovedMarker showing the node is removed. remove() marks a node by swapping its _next for its
 * successor's marker, then helpDelete on that successor cuts it out of the predecessor's _next and
 * fixes _prev. correctPrev runs after each new link to point the successor back, and tryAdd links
 * a node through a RemoveOp that AtomicOp.perform completes.
 */
package com.ff.ads;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.AtomicOp;
import kotlinx.coroutines.internal.OpDescriptor;

public class ConcurrentNode {
    /**
     * Field updaters for the three volatile fields below; they give compare-and-set on one node's
     * field without an AtomicReference per node, and RemoveOp uses nextUpdater directly.
     */
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> nextUpdater;
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> prevUpdater;
    public static final AtomicReferenceFieldUpdater<ConcurrentNode, Object> removedRefUpdater;
    /**
     * Caches the RemovedMarker that wraps this node, made on the first getRemovedRef call.
     */
    private volatile Object _removedRef = null;
    /**
     * Both links start at this node, so a new node is a ring of one; addLast and remove treat a
     * _next equal to this as that state.
     */
    public volatile Object _next = this;
    public volatile Object _prev = this;

    /**
     * Changes an affected node's _next from this op to a new value when the op completes; tryAdd
     * sets replacementNode to the old successor before installing the op, and subclasses supply
     * the rest of AtomicOp.
     */
    public static abstract class RemoveOp extends AtomicOp<ConcurrentNode> {
        public ConcurrentNode replacementNode;
        public final ConcurrentNode fallbackNode;

        public RemoveOp(ConcurrentNode fallbackNode) {
            this.fallbackNode = fallbackNode;
        }

        @Override
        public void complete(ConcurrentNode affected, Object failure) {
            // A null failure means success, so fallbackNode is linked in; otherwise
            // replacementNode, the old successor, is put back. The CAS expects this op in _next,
            // so only the first completing thread changes the link, and only that thread fixes
            // replacementNode's _prev on success; checkNotNull throws if no replacement was set.
            boolean success = failure == null;
            ConcurrentNode update = success ? this.fallbackNode : this.replacementNode;
            if (update != null && ConcurrentNode.nextUpdater.compareAndSet(affected, this, update) && success) {
                ConcurrentNode.correctPrevOf(this.fallbackNode, Preconditions.checkNotNull(this.replacementNode));
            }
        }
    }

    static {
        // The names must match the declared fields exactly, or class initialisation fails.
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_next");
        prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_prev");
        removedRefUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentNode.class, Object.class, "_removedRef");
    }

    public static final void correctPrevOf(ConcurrentNode node, ConcurrentNode next) {
        node.correctPrev(next);
    }

    /**
     * Appends node only while this node is a ring of one and returns false otherwise. node's links
     * use lazySet because no other thread can reach it until the CAS publishes it; a failed CAS
     * loops back to the check, and after success correctPrev points this._prev at node, giving a
     * two-node ring.
     */
    public final boolean addLast(ConcurrentNode node) {
        prevUpdater.lazySet(node, this);
        nextUpdater.lazySet(node, this);
        while (true) {
            if (getNext() != this) {
                return false;
            }
            if (nextUpdater.compareAndSet(this, this, node)) {
                node.correctPrev(this);
                return true;
            }
        }
    }

    /**
     * For a removed node this gives the successor saved in its marker instead of the marker.
     */
    public final ConcurrentNode nextNode() {
        return NodeUtils.toNode(getNext());
    }

    /**
     * Steps back along _prev until it reaches a node that is not removed; getPrev uses it when
     * helpDelete gives up because this node is removed.
     */
    public final ConcurrentNode prevValid(ConcurrentNode node) {
        while (node.hasRemovedMarker()) {
            node = (ConcurrentNode) node._prev;
        }
        return node;
    }

    // Walks back from _prev to the node whose _next is this one, unlinking removed nodes on the way.
    public final ConcurrentNode helpDelete(OpDescriptor opDescriptor) {
        // Each restart rereads _prev; last trails cur by one step so that a removed cur can be cut
        // out by a CAS on last._next.
        loop0:
        while (true) {
            ConcurrentNode prev = (ConcurrentNode) _prev;
            ConcurrentNode cur = prev;
            while (true) {
                ConcurrentNode last = null;
                while (true) {
                    Object next = cur._next;
                    if (next == this) {
                        // cur is the real predecessor; _prev is updated by CAS only when it was
                        // stale, and losing that race restarts the walk.
                        if (prev == cur) {
                            return cur;
                        }
                        if (!prevUpdater.compareAndSet(this, prev, cur)) {
                            continue loop0;
                        }
                        return cur;
                    }
                    // Once this node is itself removed there is no predecessor to find, and null
                    // tells getPrev to fall back to prevValid.
                    if (hasRemovedMarker()) {
                        return null;
                    }
                    // Meeting the caller's own descriptor means cur is the node it is operating
                    // on, so cur is returned as it is.
                    if (next == opDescriptor) {
                        return cur;
                    }
                    if (next instanceof OpDescriptor) {
                        // A descriptor in the way is performed and the walk restarts, unless the
                        // caller's descriptor is the earlier one, in which case the walk gives up
                        // with null so the earlier operation goes first.
                        if (opDescriptor != null && opDescriptor.isEarlierThan((OpDescriptor) next)) {
                            return null;
                        }
                        ((OpDescriptor) next).perform(cur);
                        continue loop0;
                    }
                    // cur is removed. With a known predecessor last, last._next is moved past cur
                    // to the successor saved in the marker and the walk resumes from last with
                    // last reset; without one it steps back through cur._prev.
                    if (next instanceof RemovedMarker) {
                        if (last != null) {
                            if (!nextUpdater.compareAndSet(last, cur, ((RemovedMarker) next).node)) {
                                continue loop0;
                            }
                            cur = last;
                            break;
                        }
                        cur = (ConcurrentNode) cur._prev;
                        continue;
                    }
                    // cur is live but not this node's predecessor, so the walk moves forward one
                    // node.
                    last = cur;
                    cur = (ConcurrentNode) next;
                }
            }
        }
    }

    /**
     * Points next._prev at this node, but only while this node's _next is still next; once that
     * link changes it returns without writing.
     */
    public final void correctPrev(ConcurrentNode next) {
        ConcurrentNode oldPrev;
        do {
            oldPrev = (ConcurrentNode) next._prev;
            if (getNext() != next) {
                return;
            }
        } while (!prevUpdater.compareAndSet(next, oldPrev, this));
        // If this node was removed meanwhile, next's _prev may point at it, so let
        // next walk back again.
        if (hasRemovedMarker()) {
            next.helpDelete(null);
        }
    }

    /**
     * Any OpDescriptor found in _next is performed on this node and _next is read again, so the
     * result is always a node or a RemovedMarker.
     */
    public final Object getNext() {
        while (true) {
            Object next = this._next;
            if (!(next instanceof OpDescriptor)) {
                return next;
            }
            ((OpDescriptor) next).perform(this);
        }
    }

    public final ConcurrentNode getPrev() {
        // helpDelete gives the verified predecessor, or null when this node is removed.
        ConcurrentNode prev = helpDelete(null);
        return prev == null ? prevValid((ConcurrentNode) this._prev) : prev;
    }

    public boolean isRemoved() {
        return hasRemovedMarker();
    }

    /**
     * Returns null when this call removed the node, the successor at removal time when it was
     * already removed, and the node itself, left unchanged, when it is a ring of one.
     * successor.helpDelete then cuts this node out of its predecessor's _next and repairs
     * successor._prev.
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
            ConcurrentNode successor = (ConcurrentNode) next;
            // The marker is cached per successor, so nodes removed in front of the same successor
            // share one marker object.
            if (nextUpdater.compareAndSet(this, next, successor.getRemovedRef())) {
                successor.helpDelete(null);
                return null;
            }
        }
    }

    // Returns 0 if the expected next changed, 1 if the operation succeeded, 2 if it failed.
    public final int tryAdd(ConcurrentNode node, ConcurrentNode next, RemoveOp removeOp) {
        // node is linked between this and next before the CAS makes it reachable; a failed CAS
        // leaves this node untouched.
        prevUpdater.lazySet(node, this);
        nextUpdater.lazySet(node, next);
        removeOp.replacementNode = next;
        if (!nextUpdater.compareAndSet(this, next, removeOp)) {
            return 0;
        }
        // perform runs the op and finishes it through RemoveOp.complete, returning null when it
        // succeeded.
        return removeOp.perform(this) == null ? 1 : 2;
    }

    /**
     * Created on first use and stored with lazySet rather than a CAS.
     */
    public final RemovedMarker getRemovedRef() {
        RemovedMarker removedMarker = (RemovedMarker) this._removedRef;
        if (removedMarker == null) {
            removedMarker = new RemovedMarker(this);
            removedRefUpdater.lazySet(this, removedMarker);
        }
        return removedMarker;
    }

    /**
     * Goes through getNext, so pending descriptors are performed first and the answer reflects
     * their outcome.
     */
    public boolean hasRemovedMarker() {
        return getNext() instanceof RemovedMarker;
    }

    @Override
    public String toString() {
        // Uses the identity hash, such as ConcurrentNode@ followed by hex digits, so printing
        // never walks the links.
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
            // Any other value is cast to a node, so a pending OpDescriptor here throws
            // ClassCastException; nextNode avoids that by going through getNext.
            return next instanceof RemovedMarker ? ((RemovedMarker) next).node : (ConcurrentNode) next;
        }
    }
}
