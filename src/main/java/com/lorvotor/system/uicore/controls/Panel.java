/*
 * Element that owns a list of child elements and keeps each child's parent in step with that list.
 * The list is an anonymous List__1 subclass that overrides each add, insert, set, remove and clear
 * hook. Every entry path calls FrameworkElement.setParent with this panel, and every exit path
 * calls it with null. Callers change children only through getChildren, which returns that same
 * live list.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.UIElement;

public class Panel extends FrameworkElement
{
    /**
     * Children added here get this panel as their parent; removed or cleared ones lose it.
     */
    private final List__1<UIElement> _children = new List__1<UIElement>(new TypeInfo(UIElement.class))
    {
        @Override
        protected void doAddItem(UIElement item)
        {
            super.doAddItem(item);
            // The parent is set only after super has stored the item, so the child is never marked
            // as owned by a list that lacks it.
            setParent(item, Panel.this);
        }

        @Override
        protected void doInsertItem(int index, UIElement item)
        {
            super.doInsertItem(index, item);
            setParent(item, Panel.this);
        }

        @Override
        protected void doSetItem(int index, UIElement item)
        {
            // The replaced child is detached first; once super overwrites the slot, getItem(index)
            // would return the new item.
            setParent(getItem(index), null);
            super.doSetItem(index, item);
            setParent(item, Panel.this);
        }

        @Override
        protected void doRemoveItem(int index)
        {
            // The child is read before removal while index still points at it.
            setParent(getItem(index), null);
            super.doRemoveItem(index);
        }

        @Override
        protected void doClearItems()
        {
            // Parents are cleared while the items are still present, because super.doClearItems
            // empties the list.
            for (int i = 0; i < getCount(); i++)
            {
                setParent(getItem(i), null);
            }
            super.doClearItems();
        }
    };

    public List__1<UIElement> getChildren()
    {
        return _children;
    }
}
