/*
 * Builds and sends one HTML mail over authenticated SMTP. A JavaMail session is made from the
 * server host, and the sender, recipients and subject are set, with display names and subject
 * Base64-encoded in GBK. A transport then connects with the given credentials and sends to every
 * recipient on the message.
 */
package dqit.mail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import tgtools.util.StringUtil;

public class MailSender {

	public MailSender() {

	}

	/**
	 * 发送邮件
	 * @param p_Server  邮件服务器
	 * @param p_UserName  邮件服务器用户名
	 * @param p_Password  邮件服务器密码
	 * @param p_FromName  发件人
	 * @param p_to 收件人地址
	 * @param p_toname 收件人名称(多个以;分割)
	 * @param p_subject 主题
	 * @param p_body   正文
	 * @throws Exception 发送失败抛出异常
	 */
	public static void Send(String p_Server, String p_UserName,
			String p_Password, String p_FromName, String p_to,
			String p_toname, String p_subject, String p_body) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", p_Server); // 设置SMTP主机
		props.put("mail.smtp.auth", "true"); // 邮件服务器是否需要验证

		// 获得邮件会话的Session
		Session s = Session.getInstance(props);
		// 设置邮件消息信息
		MimeMessage message = new MimeMessage(s);

		// The account name also serves as the sender address; the display name becomes a GBK "B"
		// encoded word so non-ASCII names survive in headers.
		InternetAddress from = new InternetAddress(p_UserName,
				MimeUtility.encodeText(p_FromName, "GBK", "B"));
		// 设置发件人
		message.setFrom(from);
		if (!StringUtil.isNullOrEmpty(p_to)) {
			String[] tos = p_to.split(";");
			// Names pair with addresses by position; e.g. "a@x;b@y" with "Ann" gives a@x named Ann
			// and b@y with no name.
			String[] tonames = p_toname.split(";");
			// 跳过空白的收件人地址
			List<InternetAddress> addrs = new ArrayList<InternetAddress>();
			for (int i = 0; i < tos.length; i++) {
				// Blank entries, such as one after a trailing ";", are skipped, but names keep
				// their index, so the pairing after a gap is unchanged.
				if (!StringUtil.isNullOrEmpty(tos[i].trim())) {
					if (tonames.length > i) {
						addrs.add(new InternetAddress(tos[i],
								MimeUtility.encodeText(tonames[i], "GBK", "B")));
					} else {
						addrs.add(new InternetAddress(tos[i]));
					}
				}
			}
			// 设置收件人
			message.setRecipients(Message.RecipientType.TO,
					addrs.toArray(new InternetAddress[addrs.size()]));
		}

		
		
		message.setSubject(MimeUtility.encodeText(p_subject, "GBK", "B"));//设置主题

		message.setContent(p_body, "text/html;charset=GBK");//设置正文+格式
		message.setSentDate(new Date());//设置发送时间
		// Updates derived headers before sending so the sent message matches the fields set above.
		message.saveChanges();
		Transport transport = s.getTransport("smtp");
		try {
			// 连接服务器的邮箱
			transport.connect(p_Server, p_UserName, p_Password);
			// 把邮件发送出去
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// Closing in finally releases the connection even when connect or send throws.
			transport.close();
		}
	}
}
