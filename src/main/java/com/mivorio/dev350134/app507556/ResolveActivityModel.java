/*
 * Keeps one shared model per history file name: the activities that can handle the current intent,
 * and a record of past choices. Observers are told when either changes. setIntent queries the
 * package manager and wraps each match. chooseActivity and recordSelection append weighted choice
 * records, which are pruned to historySize, written on a single background executor and passed
 * with the activity list to the ranking callback. getInstance starts the history load through
 * ensureConsistentState, and activityLock guards the lists and the flags that keep loads and
 * writes in step.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ResolveActivityModel extends DataSetObservable {
   /**
    * Held by most methods that read or change the two lists or the history flags.
    */
   final Object activityLock = new Object();

   /**
    * WeightedResolveInfo entries built from the last package manager query. Entry 0 is returned as
    * the default.
    */
   private final List activities = new ArrayList();

   /**
    * ActivityTimeWeight records, oldest first, because new ones are appended and pruneHistory
    * removes from the front.
    */
   final List historicalRecords = new ArrayList();

   final Context context;

   final String historyFileName;

   /**
    * Ranking callback that receives both lists on each dispatch.
    */
   private DualListCallback listener = new UsageRanker(this, (byte)0);

   final Handler handler = new Handler();

   private Intent intent;

   /**
    * Cap on historicalRecords; adding a 51st record drops the oldest one.
    */
   private int historySize = 50;

   private StateCheck expandPolicy;

   /**
    * Together with historyChanged, this allows a single history load. persistHistory sets it true
    * again after scheduling a write.
    */
   private boolean canReadHistory = true;

   /**
    * Set once ensureConsistentState has run its load branch. persistHistory throws
    * IllegalStateException while this is false.
    */
   private boolean historyRead = false;

   /**
    * Starts true, so the first getInstance call triggers a load.
    */
   boolean historyChanged = true;

   private static final Object sRegistryLock = new Object();

   /**
    * Models keyed by the file name as passed to getInstance, guarded by sRegistryLock.
    */
   private static final Map sDataModels = new HashMap();

   static final String TAG = ResolveActivityModel.class.getSimpleName();

   /**
    * A single thread shared by all models, so history loads and writes run in the order they are
    * submitted.
    */
   private static final Executor sHistoryExecutor = Executors.newSingleThreadExecutor();

   /**
    * Keeps only the application context. A non-empty name without .xml gets the suffix, so history
    * becomes history.xml. Null or empty names are kept as they are, and both history load and
    * write are then skipped.
    */
   private ResolveActivityModel(Context context, String historyFileName) {
      this.context = context.getApplicationContext();
      if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
         this.historyFileName = historyFileName + ".xml";
      } else {
         this.historyFileName = historyFileName;
      }
   }

   /**
    * The lookup uses the name before the suffix is added, so history and history.xml map to two
    * separate models that share one file. Each call, for a new or an existing model, runs
    * ensureConsistentState.
    */
   public static ResolveActivityModel getInstance(Context context, String historyFileName) {
      synchronized (sRegistryLock) {
         ResolveActivityModel dataModel = (ResolveActivityModel) sDataModels.get(historyFileName);
         if (dataModel == null) {
            dataModel = new ResolveActivityModel(context, historyFileName);
            sDataModels.put(historyFileName, dataModel);
         }
         dataModel.ensureConsistentState();
         return dataModel;
      }
   }

   public final int getActivityCount() {
      synchronized (activityLock) {
         return activities.size();
      }
   }

   public final ResolveInfo getActivity(int index) {
      synchronized (activityLock) {
         return ((WeightedResolveInfo) activities.get(index)).resolveInfo;
      }
   }

   /**
    * Matches by identity, so an equal but distinct ResolveInfo instance gives -1.
    */
   public final int getActivityIndex(ResolveInfo activity) {
      final List activities = this.activities;
      final int activityCount = activities.size();
      for (int i = 0; i < activityCount; i++) {
         WeightedResolveInfo currentActivity = (WeightedResolveInfo) activities.get(i);
         if (currentActivity.resolveInfo == activity) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Copies the current intent, points it at the chosen component and records a choice of weight
    * 1.0. When an expand policy is set and isReady returns true, it returns null and records
    * nothing. setIntent must have been called, and index must be within the activity list.
    */
   public final Intent chooseActivity(int index) {
      WeightedResolveInfo chosenActivity = (WeightedResolveInfo) activities.get(index);
      ComponentName chosenName = new ComponentName(chosenActivity.resolveInfo.activityInfo.packageName,
              chosenActivity.resolveInfo.activityInfo.name);

      Intent choiceIntent = new Intent(intent);
      choiceIntent.setComponent(chosenName);

      if (expandPolicy != null) {
         Intent choiceIntentCopy = new Intent(choiceIntent);
         if (expandPolicy.isReady()) {
            return null;
         }
      }

      addHistoricalRecord(new ActivityTimeWeight(chosenName, System.currentTimeMillis(), 1.0f));

      return choiceIntent;
   }

   /**
    * Re-queries only when a different Intent instance is passed; passing the same instance again
    * does nothing. A null intent leaves the list empty and notifies observers directly. A new
    * intent notifies only through dispatchChangedIfNeeded, which sends nothing if no activity
    * matched.
    */
   public final void setIntent(Intent intent) {
      synchronized (activityLock) {
         if (this.intent != intent) {
            this.intent = intent;
            activities.clear();
            if (this.intent != null) {
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                final int activityCount = activities.size();
                for (int i = 0; i < activityCount; i++) {
                   ResolveInfo resolveInfo = activities.get(i);
                   this.activities.add(new WeightedResolveInfo(this, resolveInfo));
                }
                dispatchChangedIfNeeded();
            } else {
                notifyChanged();
            }
         }
      }
   }
   
   public final void setExpandPolicy(StateCheck expandPolicy) {
	   this.expandPolicy = expandPolicy;
   }

   public final ResolveInfo getDefaultActivity() {
	   synchronized (activityLock) {
		   if (!activities.isEmpty()) {
			   return ((WeightedResolveInfo) activities.get(0)).resolveInfo;
		   }
	   }
	   return null;
   }

   /**
    * The weight is the default's weight minus the chosen one's, plus 5. For example, a default of
    * 3.0 and a chosen entry of 1.0 give a record of 7.0.
    */
   public final void recordSelection(int index) {
	   WeightedResolveInfo chosenActivity = (WeightedResolveInfo) activities.get(index);
	   WeightedResolveInfo defaultActivity = (WeightedResolveInfo) activities.get(0);
	   float weight = (defaultActivity != null) ?
			defaultActivity.weight - chosenActivity.weight + 5.0f : 1.0f;
	   ComponentName chosenName = new ComponentName(chosenActivity.resolveInfo.activityInfo.packageName,
              chosenActivity.resolveInfo.activityInfo.name);
      addHistoricalRecord(new ActivityTimeWeight(chosenName, System.currentTimeMillis(), weight));
   }

   /**
    * ArrayList.add always returns true, so each record marks the history changed, prunes it,
    * schedules a write and dispatches.
    */
   private boolean addHistoricalRecord(ActivityTimeWeight historicalRecord) {
      synchronized (activityLock) {
         final boolean added = historicalRecords.add(historicalRecord);
         if (added) {
            historyChanged = true;
            // Pruning before persisting keeps the written history within historySize.
            pruneHistory();
            persistHistory();
            dispatchChangedIfNeeded();
         }
         return added;
      }
   }

   /**
    * Starts at most one load until a later write sets canReadHistory again. historyRead is set
    * even for an empty name, so persistHistory won't throw for such models.
    */
   private void ensureConsistentState() {
      synchronized (activityLock) {
         if (canReadHistory && historyChanged) {
            canReadHistory = false;
            historyRead = true;
            if (!TextUtils.isEmpty(historyFileName)) {
               sHistoryExecutor.execute(new HistoryLoadRunnable(this));
            }
         }
      }
   }

   /**
    * Drops the oldest records first; 53 records with historySize 50 lose the first 3.
    * addHistoricalRecord calls it while holding activityLock.
    */
   final void pruneHistory() {
      final List historicalRecords = this.historicalRecords;
      final int pruneCount = historicalRecords.size() - historySize;
      if (pruneCount > 0) {
         historyChanged = true;
         for (int i = 0; i < pruneCount; i++) {
            historicalRecords.remove(0);
         }
      }
   }

   /**
    * Throws unless ensureConsistentState has already run its load branch, which getInstance does.
    * historyChanged is cleared as the write is scheduled, so a later call with no new change
    * schedules nothing.
    */
   private void persistHistory() {
      synchronized (activityLock) {
         if (!historyRead) {
            throw new IllegalStateException("No preceding call to #readHistoricalData");
         }
         if (!historyChanged) {
            return;
         }
         historyChanged = false;
         canReadHistory = true;
         if (!TextUtils.isEmpty(historyFileName)) {
            sHistoryExecutor.execute(new HistoryWriteRunnable(this));
         }
      }
   }

   /**
    * Sends nothing when there is no listener or no activity. The listener receives the live
    * activity list and an unmodifiable view of the history; observers are notified after it
    * returns.
    */
   final void dispatchChangedIfNeeded() {
      synchronized (activityLock) {
         if (listener != null) {
            if (!activities.isEmpty()) {
               DualListCallback listener = this.listener;
               final Intent intent = this.intent;
               listener.onListsUpdated(activities, Collections.unmodifiableList(historicalRecords));
               notifyChanged();
            }
         }
      }
   }
}
