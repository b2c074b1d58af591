package com.prilaro.aurora.service.framework.process;

public abstract class AbstractManagedProcessRunner {
    protected Runnable runnable;
    
    /**
     * Initializes objects required for execution.
     * @param runnable <code>Runnable</code> process 
     */
    public AbstractManagedProcessRunner(Runnable runnable) {
        // Stored as given; subclasses use the field directly.
        this.runnable = runnable;
    }

}
