/*
 * A no-argument action that launches one of two safety-number operations for a contact, each given
 * the owner, contact name and fallback.
 */
package unnamed;

import com.quanolor.aioachat.ui.contacts.SafetyNumberScreenKt;

public final class SafetyNumberAction implements ou0 {
    public final byte caseIndex;
    public final g60 owner;
    public final ou0 fallback;
    public final String contactName;

    public SafetyNumberAction(g60 owner, String contactName, ou0 fallback, byte index) {
        this.caseIndex = index;
        this.owner = owner;
        this.contactName = contactName;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        // caseIndex 0 marks the contact verified; any other value acknowledges an identity change
        // instead.
        switch (this.caseIndex) {
            case 0:
                return SafetyNumberScreenKt.launchMarkVerified(this.owner, this.contactName, this.fallback);
            default:
                return SafetyNumberScreenKt.launchAckIdentityChange(this.owner, this.contactName, this.fallback);
        }
    }
}
