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
  private static final AtomicInteger idCounter = new AtomicInteger(10000);
  private static NotifyRegistry instance;
  private Map<String, Integer> codeMap = new ConcurrentHashMap<String, Integer>();
  /**
   * The constructor is private and getInstance builds only one instance, so the counter starting
   * at 10000 gives the id 10001.
   */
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
    NotifyRegistry localNotifyRegistry = instance;
    return localNotifyRegistry;
  }

  public Collection<Integer> getAllCodes()
  {
    // Read-only view backed by the live map, so later puts and removes show through.
    return Collections.unmodifiableCollection(this.codeMap.values());
  }

  public Collection<Object> getAllObjects()
  {
    return Collections.unmodifiableCollection(this.objectMap.values());
  }

  /**
   * Returns -1 for an empty key or a key with no mapping.
   */
  public Integer getCodeByKey(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return Integer.valueOf(-1);
    if ((this.codeMap != null) && (this.codeMap.containsKey(paramString)))
      return this.codeMap.get(paramString);
    return Integer.valueOf(-1);
  }

  public int getId()
  {
    return this.id;
  }

  /**
   * Returns the stored list itself, not a copy; null when none is stored.
   */
  public ArrayList<NotifyItem> getItems(Integer paramInteger)
  {
    ArrayList<NotifyItem> localArrayList;
    synchronized (this.itemMap)
    {
      localArrayList = this.itemMap.get(paramInteger);
      return localArrayList;
    }
  }

  public Object getObject(Integer paramInteger)
  {
    synchronized (this.objectMap)
    {
      Object localObject2 = this.objectMap.get(paramInteger);
      return localObject2;
    }
  }

  public void putCode(String paramString, Integer paramInteger)
  {
    synchronized (this.codeMap)
    {
      // ConcurrentHashMap rejects null keys and values, so a null key or code throws
      // NullPointerException.
      this.codeMap.put(paramString, paramInteger);
      return;
    }
  }

  public void putItems(Integer paramInteger, ArrayList<NotifyItem> paramArrayList)
  {
    // A null list throws NullPointerException at the synchronized statement before anything is
    // stored.
    synchronized (paramArrayList)
    {
      this.itemMap.put(paramInteger, paramArrayList);
      return;
    }
  }

  public void putObject(Integer paramInteger, Object paramObject)
  {
    synchronized (this.objectMap)
    {
      // ConcurrentHashMap rejects null keys and values, so a null id or object throws
      // NullPointerException.
      this.objectMap.put(paramInteger, paramObject);
      return;
    }
  }

  public void removeCode(String paramString)
  {
    synchronized (this.codeMap)
    {
      this.codeMap.remove(paramString);
      return;
    }
  }

  public void removeItems(Integer paramInteger)
  {
    synchronized (this.itemMap)
    {
      this.itemMap.remove(paramInteger);
      return;
    }
  }

  public void removeObject(Integer paramInteger)
  {
    synchronized (this.objectMap)
    {
      this.objectMap.remove(paramInteger);
      return;
    }
  }

  public void replaceItems(Integer paramInteger, ArrayList<NotifyItem> paramArrayList)
  {
    removeItems(paramInteger);
    putItems(paramInteger, paramArrayList);
  }
}
