package app.calrolor;

import io.dalvevio.android.charge.rule.model.CalroLorDB;
import io.dalvevio.android.charge.rule.model.CalroLorDTO;
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods that take a Continuation and return Object are suspending calls and must be invoked from
 * a coroutine. The Flow-returning ones are called directly.
 */
public abstract class CalroLorDao extends Repository {
    public abstract Object insert(CalroLorDB rule, Continuation continuation);

    public abstract Flow observeRuleById(String rule);

    public abstract Flow observeRules();

    public abstract Flow observeRuleList();

    public abstract Object deleteAllRules(Continuation continuation);

    public abstract Object getNextSessionInfo(Continuation continuation);

    public abstract Object clearNextSessionInfo(Continuation continuation);

    public abstract Object insertRuleDto(CalroLorDTO calroLorDTO, Continuation continuation);

    public abstract Object insertNextSessionInfo(NextSessionInfoDB nextSessionInfoDB, Continuation continuation);

    public abstract Object deleteAllNextSessionInfo(Continuation continuation);

    public abstract Object getLatestNextSessionInfo(Continuation continuation);
}
