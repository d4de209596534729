/*
 * Process-wide registry of notification state kept in three concurrent maps: package names to
 * notification ids, notification ids to lists of NotifyItem, and notification ids to arbitrary
 * objects. Callers obtain the single instance from getInstance and then put, read, replace or
 * remove entries by key. The maps are independent, so removing one id's items leaves its object
 * and any code mapped to it in place.
 */
package com.miraro.util;

import android.text.TextUtils;

import com.miraro.model.data.NotifyItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotifyRegistry
{
  /**
   * Static counter; the registry takes 1 plus the counter's current value, so the singleton's id
   * is 10001.
   */
  private static final AtomicInteger idCounter = new AtomicInteger(10000);
  private static NotifyRegistry instance;
  private Map<String, Integer> codeMap = new ConcurrentHashMap<String, Integer>();
  private final int id = 1 + idCounter.getAndIncrement();
  private Map<Integer, ArrayList<NotifyItem>> itemMap = new ConcurrentHashMap<Integer, ArrayList<NotifyItem>>();
  private Map<Integer, Object> objectMap = new ConcurrentHashMap<Integer, Object>();

  private NotifyRegistry()
  {
  }

  public static synchronized NotifyRegistry getInstance()
  {
    if (instance == null)
      instance = new NotifyRegistry();
    NotifyRegistry notifyRegistry = instance;
    return notifyRegistry;
  }

  public Collection<Integer> getAllCodes()
  {
    // Read-only live view: later puts and removes show through it, but callers cannot change the
    // map with it.
    return Collections.unmodifiableCollection(this.codeMap.values());
  }

  public Collection<Object> getAllObjects()
  {
    return Collections.unmodifiableCollection(this.objectMap.values());
  }

  public Integer getCodeByKey(String key)
  {
    // Null, empty and unknown keys all yield -1, so a stored -1 cannot be told apart from a
    // missing key.
    if (TextUtils.isEmpty(key))
      return Integer.valueOf(-1);
    if ((this.codeMap != null) && (this.codeMap.containsKey(key)))
      return this.codeMap.get(key);
    return Integer.valueOf(-1);
  }

  public int getId()
  {
    return this.id;
  }

  public ArrayList<NotifyItem> getItems(Integer notifyId)
  {
    ArrayList<NotifyItem> items;
    synchronized (this.itemMap)
    {
      items = this.itemMap.get(notifyId);
      return items;
    }
  }

  public Object getObject(Integer notifyId)
  {
    synchronized (this.objectMap)
    {
      Object object = this.objectMap.get(notifyId);
      return object;
    }
  }

  public void putCode(String packageName, Integer notifyId)
  {
    synchronized (this.codeMap)
    {
      this.codeMap.put(packageName, notifyId);
      return;
    }
  }

  public void putItems(Integer notifyId, ArrayList<NotifyItem> notifyItems)
  {
    synchronized (notifyItems)
    {
      this.itemMap.put(notifyId, notifyItems);
      return;
    }
  }

  public void putObject(Integer notifyId, Object object)
  {
    synchronized (this.objectMap)
    {
      this.objectMap.put(notifyId, object);
      return;
    }
  }

  public void removeCode(String packageName)
  {
    synchronized (this.codeMap)
    {
      this.codeMap.remove(packageName);
      return;
    }
  }

  public void removeItems(Integer notifyId)
  {
    synchronized (this.itemMap)
    {
      this.itemMap.remove(notifyId);
      return;
    }
  }

  public void removeObject(Integer notifyId)
  {
    synchronized (this.objectMap)
    {
      this.objectMap.remove(notifyId);
      return;
    }
  }

  public void replaceItems(Integer notifyId, ArrayList<NotifyItem> notifyItems)
  {
    // Removal and insertion are two separately locked calls, so a getItems running between them
    // returns null for this id.
    removeItems(notifyId);
    putItems(notifyId, notifyItems);
  }
}
