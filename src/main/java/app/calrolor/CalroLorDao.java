/*
 * Declares an abstract store for charge-rule and next-session records. Each write or lookup takes
 * a Kotlin Continuation and returns Object, which is the Java form of a Kotlin suspend function.
 * Each observe method returns a Flow. The four concrete methods at the end have no logic of their
 * own: each passes its continuation to one abstract operation and returns that result, so a
 * subclass decides what they do.
 */
package app.calrolor;

import io.dalvevio.android.charge.rule.model.CalroLorDB;
import io.dalvevio.android.charge.rule.model.CalroLorDTO;
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class CalroLorDao extends Repository {
    public abstract Object insert(CalroLorDB rule, Continuation continuation);

    /**
     * The rule id is passed as the only filter; what the Flow emits when no rule matches is left
     * to the implementing subclass.
     */
    public abstract Flow<CalroLorDB> observeRuleById(String rule);

    public abstract Flow<java.util.List<CalroLorDB>> observeRules();

    public abstract Flow<NextSessionInfoDB> observeRuleList();

    public abstract Object deleteAllRules(Continuation continuation);

    // DELETE v1/chargeRules/{id}, then drops the rule from Room.
    public abstract Object deleteRule(CalroLorDB rule, Continuation<? super app.charge.state.ViewState> continuation);

    public abstract Object getNextSessionInfo(Continuation continuation);

    public abstract Object clearNextSessionInfo(Continuation continuation);

    public abstract Object insertRuleDto(CalroLorDTO calroLorDTO, Continuation<? super app.charge.state.ViewState> continuation);

    public abstract Object insertNextSessionInfo(NextSessionInfoDB nextSessionInfoDB, Continuation<? super app.charge.state.ViewState> continuation);

    public abstract Object deleteAllNextSessionInfo(Continuation continuation);

    public abstract Object getLatestNextSessionInfo(Continuation continuation);

    // The names callers use for the rule refresh and the solar presets (the same calls as above).
    public Object refreshRules(Continuation continuation) { return getNextSessionInfo(continuation); }

    /**
     * This does exactly what refreshRules does: both return getNextSessionInfo's result unchanged.
     */
    public Object refreshChargeRules(Continuation continuation) { return getNextSessionInfo(continuation); }

    /**
     * Hands the continuation to deleteAllNextSessionInfo and returns whatever that method returns.
     */
    public Object selectSolarBoost(Continuation<? super app.charge.state.ViewState> continuation) { return deleteAllNextSessionInfo(continuation); }

    /**
     * Hands the continuation to getLatestNextSessionInfo and returns its result unchanged.
     */
    public Object selectSolarMax(Continuation<? super app.charge.state.ViewState> continuation) { return getLatestNextSessionInfo(continuation); }
}
