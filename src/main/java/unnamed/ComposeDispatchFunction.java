/*
 * Routes a two-argument call to one of many small actions, chosen by the kind byte fixed at
 * construction. Kinds 0 to 6 push a setting onto the view behind a ComposeNode, 7 computes a chat
 * row key, 8 and 9 append text separated by commas, and 22 and 23 run a recomposition skip check.
 * Every other kind forwards the composer and changed-flags pair to a composable singleton lambda.
 * Each branch casts its arguments to the types that kind expects, so a wrong pairing fails with
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.quanolor.aioachat.design.ComposableSingletons$AppIconImageKt;
import com.quanolor.aioachat.design.components.ComposableSingletons$AioaAvatarKt;
import com.quanolor.aioachat.design.components.ComposableSingletons$AioaDividerKt;
import com.quanolor.aioachat.design.components.ComposableSingletons$AioaListRowKt;
import com.quanolor.aioachat.ui.chat.ChatRow;
import com.quanolor.aioachat.ui.chat.ChatScreenKt;
import com.quanolor.aioachat.ui.chat.ComposableSingletons$ChatHistorySearchScreenKt;
import com.quanolor.aioachat.ui.chat.ComposableSingletons$ChatScreenKt;
import com.quanolor.aioachat.ui.contacts.ComposableSingletons$AddFriendScreenKt;

import kotlin.jvm.functions.Function1;

public final class ComposeDispatchFunction implements SuspendFunction2 {
  /**
   * Fixed per instance; any value outside 0 to 28 falls to the default branch.
   */
  public final byte kind;

  public ComposeDispatchFunction(byte kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke(Object a, Object b) {
    // Branches that only have side effects return this unit value instead of a computed result.
    Object result = UnitValue.INSTANCE;
    switch (kind) {
      case 0:
        ComposeNode node = (ComposeNode) a;
        LayoutDirection direction = (LayoutDirection) b;
        View v = ViewNodes.viewOf(node);
        // Maps ordinal 0 to 0 and ordinal 1 to 1, the LTR and RTL values of
        // View.setLayoutDirection; any further ordinal goes to the unreachable handler and returns
        // null.
        int layoutDir = 0;
        int ordinal = direction.ordinal();
        if (ordinal != 0) {
          if (ordinal != 1) {
            CoroutineErrors.unreachable();
            return null;
          }
          layoutDir = 1;
        }
        v.setLayoutDirection(layoutDir);
        return result;
      case 1:
        ViewNodes.viewOf((ComposeNode) a).setUpdateBlock((Function1) b);
        return result;
      case 2:
        ViewNodes.viewOf((ComposeNode) a).setReleaseBlock((Function1) b);
        return result;
      case 3:
        ViewNodes.viewOf((ComposeNode) a).setModifier((RememberScope) b);
        return result;
      case 4:
        ViewNodes.viewOf((ComposeNode) a).setDensity((Density) b);
        return result;
      case 5:
        ViewNodes.viewOf((ComposeNode) a).setLifecycleOwner((LifecycleOwner) b);
        return result;
      case 6:
        ViewNodes.viewOf((ComposeNode) a).setSavedStateRegistryOwner((SavedStateRegistryOwner) b);
        return result;
      case 7:
        return ChatScreenKt.rowKey((Integer) a, (ChatRow) b);
      case 8:
        String acc = ((String) a);
        Segment next = ((Segment) b);
        // Joins with commas and skips the separator for the first item: folding "a" then "b" from
        // an empty string gives "a", then "a, b".
        if (acc.length() == 0) return next.toString();
        else {
          StringBuilder sb = new StringBuilder(acc);
          sb.append(", ").append(next);
          return sb.toString();
        }
      case 9:
        StringBuilder sb = ((StringBuilder) a);
        Part part = ((Part) b);
        // A builder of length 0 or 1 gets no separator, so a single leading character is followed
        // directly by the first part; at length 3 the next part comes after ", ".
        if (sb.length() > 1) sb.append(", ");
        return sb.append(part);
      case 10:
        return ComposableSingletons$AddFriendScreenKt.b((UiComposer) a, (Integer) b);
      case 11:
        return ComposableSingletons$AddFriendScreenKt.a((UiComposer) a, (Integer) b);
      case 12:
        return ComposableSingletons$AioaAvatarKt.a((UiComposer) a, (Integer) b);
      case 13:
        return ComposableSingletons$AioaAvatarKt.b((UiComposer) a, (Integer) b);
      case 14:
        return ComposableSingletons$AioaDividerKt.b((UiComposer) a, (Integer) b);
      case 15:
        return ComposableSingletons$AioaDividerKt.a((UiComposer) a, (Integer) b);
      case 16:
        return ComposableSingletons$AioaListRowKt.d((UiComposer) a, (Integer) b);
      case 17:
        return ComposableSingletons$AioaListRowKt.b((UiComposer) a, (Integer) b);
      case 18:
        return ComposableSingletons$AioaListRowKt.c((UiComposer) a, (Integer) b);
      case 19:
        return ComposableSingletons$AioaListRowKt.g((UiComposer) a, (Integer) b);
      case 20:
        return ComposableSingletons$AioaListRowKt.a((UiComposer) a, (Integer) b);
      case 21:
        return ComposableSingletons$AioaListRowKt.h((UiComposer) a, (Integer) b);
      case 22:
        UiComposer composer = (UiComposer) a;
        int changed = (Integer) b;
        // The low two bits equal to 2 mean unchanged parameters: changed 2 gives parametersChanged
        // false and flags 0, while changed 3 gives true and 1; when the composer says not to
        // execute, the group is skipped.
        boolean parametersChanged = (changed & 3) != 2;
        int flags = changed & 1;
        UiComposerImpl impl = (UiComposerImpl) composer;
        if (!impl.shouldExecute(flags, parametersChanged)) {
          impl.skipToGroupEnd();
        }
        return result;
      case 23:
        // Same skip check as kind 22, with no body beyond it.
        composer = (UiComposer) a;
        changed = (Integer) b;
        parametersChanged = (changed & 3) != 2;
        flags = changed & 1;
        impl = (UiComposerImpl) composer;
        if (!impl.shouldExecute(flags, parametersChanged)) {
          impl.skipToGroupEnd();
        }
        return result;
      case 24:
        return ComposableSingletons$AppIconImageKt.a((UiComposer) a, (Integer) b);
      case 25:
        return ComposableSingletons$AppIconImageKt.b((UiComposer) a, (Integer) b);
      case 26:
        return ComposableSingletons$ChatHistorySearchScreenKt.b((UiComposer) a, (Integer) b);
      case 27:
        return ComposableSingletons$ChatScreenKt.a((UiComposer) a, (Integer) b);
      case 28:
        return ComposableSingletons$ChatScreenKt.f((UiComposer) a, (Integer) b);
      // Catches kind 29 and any other value not listed above.
      default:
        return ComposableSingletons$ChatScreenKt.g((UiComposer) a, (Integer) b);
    }
  }
}
