package app.models;

import Ac.c_2;
import ba.J_2;
import ba.L_2;

/**
 * Three getters share type J_2; callers tell them apart by name.
 */
public interface AppDependencies {
    c_2 getClient();

    J_2 getContext();

    L_2 getScope();

    J_2 getSecondContext();

    J_2 getThirdContext();
}
