/*
 * Exposes the mail sender as a plugin. execute needs exactly eight arguments, casts each to String
 * in the order server, user, password, sender name, recipient addresses, recipient names, subject,
 * body, and forwards them to Send; load and unload do nothing.
 */
package dqit.mail;

import tgtools.plugin.IPlugin;

public class Plugin implements IPlugin {

	@Override
	public void load() throws Exception {

	}

	@Override
	public void unload() throws Exception {

	}

	@Override
	public Object execute(Object... params) throws Exception {
		/*
		 * 参数：
		 *  p_Server     邮件服务器
		 *  p_UserName  邮件服务用户名
		 *   p_password  邮件服务密码
		 *   p_FromName  发件人名称
		 *   p_toMail     收件人邮箱
		 *   p_toname    收件人名称(多个以;分割)
		 *   p_subject    主题
		 *   p_body       正文
		 * 
		 */
		if (8 != params.length) {
			// Any other count is rejected before a cast is tried.
			throw new Exception("参数个数不对，请确认有8个参数");
		}
		String server = "";
		String username = "";
		String password = "";
		String fromname = "";
		String tomail = "";
		String toname = "";
		String subject = "";
		String content = "";
		try {
			server = (String) params[0];
			username = (String) params[1];
			password = (String) params[2];
			fromname = (String) params[3];
			tomail = (String) params[4];
			toname = (String) params[5];
			subject = (String) params[6];
			content = (String) params[7];
		} catch (Exception ex) {
			// A non-String argument fails its cast and is reported here without the original
			// cause.
			throw new Exception("参数初始化错误！");
		}
		try {
			MailSender.Send(server, username, password, fromname, tomail,
					toname, subject, content);
		} catch (Exception ex) {
			// Send failures are wrapped, keeping the underlying exception as the cause.
			throw new Exception("邮件发送错误！", ex);
		}

		// An empty string means success; failures come back only as exceptions.
		return "";
	}
	
	public static void main(String[] args) {
		try {
			// Runs execute directly with sample values to send one test mail.
			new Plugin().execute("smtp.ym.163.com","sender@mail.example","PASSWORD","Sender Name","sender@mail.example","Recipient","测是1","<html><head></head><body>你好</body></html>");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
