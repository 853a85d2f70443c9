/*
 * Keeps only a weak reference to a FastItemsSource and exposes two handler objects that forward
 * collection-change and property-change notifications to the public weakCollectionChanged and
 * weakPropertyChanged callbacks, with the source as the first argument. Because the proxy's own
 * reference is weak, it does not keep the source reachable, and forwarding stops quietly once the
 * source is collected. A caller attaches the handlers from getCollectionChanged() and
 * getPropertyChanged() to an event publisher and assigns the callback fields. A notification that
 * arrives while the matching callback is null is dropped.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

import java.lang.ref.WeakReference;

class ItemSourceEventProxy {
    private NotifyCollectionChangedEventHandler _collectionChanged;
    private WeakReference<FastItemsSource> _fastItemsSource;
    private PropertyChangedEventHandler _propertyChanged;
    /**
     * These callbacks can be assigned at any time after construction; while one is null, its
     * handler does nothing.
     */
    public Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs> weakCollectionChanged;
    public Action__3<FastItemsSource, Object, PropertyChangedEventArgs> weakPropertyChanged;

    /**
     * Both handlers are created once, here. Every getter call returns the same instance, so a
     * caller can later detach the exact handler it attached.
     */
    public ItemSourceEventProxy(FastItemsSource fastItemsSource) {
        setFastItemsSource(new WeakReference<>(fastItemsSource));
        setCollectionChanged(new NotifyCollectionChangedEventHandler() {
            @Override
            public void invoke(Object sender, NotifyCollectionChangedEventArgs args) {
                ItemSourceEventProxy.this.collectionChanged(sender, args);
            }
        });
        setPropertyChanged(new PropertyChangedEventHandler() {
            @Override
            public void invoke(Object sender, PropertyChangedEventArgs args) {
                ItemSourceEventProxy.this.propertyChanged(sender, args);
            }
        });
    }

    private WeakReference<FastItemsSource> setFastItemsSource(WeakReference<FastItemsSource> value) {
        _fastItemsSource = value;
        return _fastItemsSource;
    }

    public WeakReference<FastItemsSource> getFastItemsSource() {
        return _fastItemsSource;
    }

    private NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value) {
        _collectionChanged = value;
        return _collectionChanged;
    }

    public NotifyCollectionChangedEventHandler getCollectionChanged() {
        return _collectionChanged;
    }

    /**
     * Forwards only when the source is still alive and a callback is set; otherwise the event is
     * dropped without error. The weak reference is read again for the cast instead of reusing the
     * value that was checked.
     */
    private void collectionChanged(Object sender, NotifyCollectionChangedEventArgs args) {
        if (getFastItemsSource().get() != null && weakCollectionChanged != null) {
            FastItemsSource source = (FastItemsSource) Caster.dynamicCast(getFastItemsSource().get(),
                    FastItemsSource.class);
            weakCollectionChanged.invoke(source, sender, args);
        }
    }

    private PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value) {
        _propertyChanged = value;
        return _propertyChanged;
    }

    public PropertyChangedEventHandler getPropertyChanged() {
        return _propertyChanged;
    }

    /**
     * Same rule as collectionChanged: with no live source or no callback, the property
     * notification is ignored.
     */
    private void propertyChanged(Object sender, PropertyChangedEventArgs args) {
        if (getFastItemsSource().get() != null && weakPropertyChanged != null) {
            FastItemsSource source = (FastItemsSource) Caster.dynamicCast(getFastItemsSource().get(),
                    FastItemsSource.class);
            weakPropertyChanged.invoke(source, sender, args);
        }
    }
}
