package com.eldatix.clean.widget.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The desktop-widget popup: the first-day strategy shows on day one, hands day two on, shows nothing unset. */
public class WidgetStateTest {

    private int shown;

    private WidgetState stateFor(int project) {
        WidgetState state = new WidgetState(new WidgetState.WidgetCallback() {
            @Override
            public void CallbackShowWidget() {
                shown++;
            }
        });
        state.setProject(project);
        return state;
    }

    @Test
    public void popupShowsOnFirstAndSecondDayButNotWhenUnset() {
        stateFor(WidgetStrategy.PROJECT_FIRST_DAY).CleanWidgetOperations();
        assertEquals(1, shown);

        WidgetState secondDay = stateFor(WidgetStrategy.PROJECT_SECOND_DAY);
        secondDay.CleanWidgetOperations();
        assertEquals(2, shown);
        assertTrue(secondDay.getCurrent() instanceof SecondDayStrategy);

        stateFor(0).CleanWidgetOperations();
        assertEquals(2, shown);
    }
}
