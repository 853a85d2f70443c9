package com.lorvotor.system.componentmodel;

/**
 * Marks a class that raises PropertyChanged (through its own getPropertyChanged/setPropertyChanged).
 */
public interface INotifyPropertyChanged
{
}
