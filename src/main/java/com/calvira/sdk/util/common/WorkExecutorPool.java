/*
 * Puts one static ThreadPoolExecutor behind the Executor interface, reached through a lazily
 * created singleton. Every instance feeds the same pool, so calling shutdown on any instance stops
 * the pool for all callers.
 */
package com.calvira.sdk.util.common;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkExecutorPool  implements Executor {
	
	/***
	 * CPU个数
	 */
	private static final int CPU_CORE = Runtime.getRuntime().availableProcessors() ;
	/***
	 * 核心线程数量，为保证并发下的效率，最多为4个
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_CORE-1, 4));
	/***
	 * 线程处于空闲状态的存活时间
	 */
	private static final int KEEP_ALIVE_TIME = 1;
	
	/**
	 * Core size is max(2, min(CPU-1, 4)): 8 CPUs give 4 and 2 CPUs give 2. Extra threads, up to
	 * CPU*2+1 (17 on 8 CPUs), start only after the 128-slot queue is full. Past that limit,
	 * execute throws RejectedExecutionException.
	 */
	private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR
			= new ThreadPoolExecutor(CORE_POOL_SIZE
			,CPU_CORE*2+1
			,KEEP_ALIVE_TIME
			,TimeUnit.MINUTES
			,new LinkedBlockingDeque<Runnable>(128)
			,new ThreadFactory() {
		ThreadGroup threadGroup = new ThreadGroup("XJ-WorkPool ");
		@Override
		public Thread newThread(Runnable r) {
			// Threads are named "# 0", "# 1" and so on within one thread group; the counter is set
			// up when the factory is constructed, before any thread is made.
			return new Thread(threadGroup , r , "# "+atomicInteger.getAndIncrement());
		}
		AtomicInteger atomicInteger = new AtomicInteger(0);
	});
	
	static {
		// Lets core threads also exit after one idle minute, so an idle pool holds no threads.
		THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
	}
	
	
	@Override
	public void execute(Runnable command) {
		THREAD_POOL_EXECUTOR.execute(command);
	}
	
	public void shutdown(){
		THREAD_POOL_EXECUTOR.shutdown();
	}
	
	//for lazy
	public static WorkExecutorPool instance = null;
	/**
	 * synchronized keeps two threads from each creating their own instance.
	 */
	public static synchronized WorkExecutorPool getInstance(){
		if(instance==null){
			instance = new WorkExecutorPool();
		}
		return instance;
	}
}
