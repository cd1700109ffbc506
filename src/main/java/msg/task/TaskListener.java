package msg.task;

/**
 * Simplified task body that receives a TaskParam.
 */
public interface TaskListener {
	/**
	 * 通过参数执行某项任务
	 * @param param 需要执行的命令以及附加参数
	 * @return 执行操作的处理结果
	 */
	public int task_performed(TaskParam param) ;
}
